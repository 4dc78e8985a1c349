#!/usr/bin/env python3
"""Stand-in for the two outside services that the app calls and that can't be had here: the weather
forecast service and the service that receives feedback. It serves on 127.0.0.1 (port 8765, the
one the app's weather_url and feedback_url name):
  GET  /forecast  answers with the forecast file it was started with, read anew on every request;
  POST /feedback  keeps the text it receives, one JSON line per text, in the feedback file.

Usage: python3 stubs/services.py FORECAST.json [--port 8765] [--feedback target/feedback.jsonl]
"""
import argparse, json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("forecast")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--feedback", default="target/feedback.jsonl")
    args = parser.parse_args()

    class Handler(BaseHTTPRequestHandler):
        def answer(self, code, body, kind="text/plain; charset=utf-8"):
            self.send_response(code)
            self.send_header("Content-Type", kind)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_GET(self):
            if self.path != "/forecast":
                return self.answer(404, b"not found")
            with open(args.forecast, "rb") as f:
                self.answer(200, f.read(), "application/json; charset=utf-8")

        def do_POST(self):
            if self.path != "/feedback":
                return self.answer(404, b"not found")
            text = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
            if not text.strip():
                return self.answer(400, b"empty feedback")
            with open(args.feedback, "a", encoding="utf-8") as f:
                f.write(json.dumps({"text": text}, ensure_ascii=False) + "\n")
            self.answer(200, b"received")

    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"stand-in serving on http://127.0.0.1:{args.port}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
